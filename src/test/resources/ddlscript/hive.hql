CREATE TABLE shop.customer (
  id INT,
  name STRING,
  PRIMARY KEY (id)
);
CREATE TABLE shop.orders (
  id INT,
  customer_id INT,
  amount DECIMAL(10,2),
  PRIMARY KEY (id),
  CONSTRAINT fk_orders_customer FOREIGN KEY (customer_id) REFERENCES shop.customer (id)
);
CREATE VIEW shop.big_orders AS SELECT o.id, c.name FROM shop.orders o JOIN shop.customer c ON o.customer_id = c.id WHERE o.amount > 100;
