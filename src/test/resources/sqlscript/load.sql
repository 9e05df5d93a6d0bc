INSERT INTO dw.order_facts (order_id, total)
SELECT o.id, o.amount * o.qty FROM sales.orders o;
INSERT INTO dw.customer_dim (customer_id, customer_name)
SELECT c.id, c.name FROM sales.customer c;
