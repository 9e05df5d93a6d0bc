CREATE TABLE shop.customer (
  id integer NOT NULL,
  name character varying(50),
  CONSTRAINT pk_customer PRIMARY KEY (id)
);
CREATE TABLE shop.orders (
  id integer NOT NULL,
  customer_id integer,
  amount numeric(10,2),
  CONSTRAINT pk_orders PRIMARY KEY (id),
  CONSTRAINT fk_orders_customer FOREIGN KEY (customer_id) REFERENCES shop.customer (id)
);
CREATE VIEW shop.big_orders AS SELECT o.id, c.name FROM shop.orders o JOIN shop.customer c ON o.customer_id = c.id WHERE o.amount > 100;
